/*
 * Abstract base with two empty a overloads, one also taking a Boolean; a subclass may override
 * either.
 */
package net.hockeyapp.android.b;

import net.hockeyapp.android.e.c;

public abstract class a_2 {
    public void a(c report) {}
    public void a(c report, Boolean success) {}
}
