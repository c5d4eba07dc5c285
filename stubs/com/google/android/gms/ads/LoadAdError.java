// Stand-in for the ad service's load error: there is no ad network here (see README).
package com.google.android.gms.ads;

public class LoadAdError {
}
