/*
 * Registers the "/log" handler fm.i on an ih target, through either overload.
 */
package com.google.android.gms.b;

class ou implements sh {
 final oo a;

 ou(oo outer) {
  this.a = outer;
 }

 public void a(ih target) {
  target.a("/log", fm.i);
 }

 @Override
 public void a(Object target) {
  a((ih) target);
 }
}
