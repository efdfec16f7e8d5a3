// Stand-in for the Crashlytics kit (short name a).
package com.a.a;

public class a_2 {
}
