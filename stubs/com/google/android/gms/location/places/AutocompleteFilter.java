// Stand-in for the Places autocomplete filter; the stand-in server applies none.
package com.google.android.gms.location.places;

public class AutocompleteFilter {
}
