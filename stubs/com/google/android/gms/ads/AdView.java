// Stand-in for the ad service's banner view, only the type of an unused field (see README).
package com.google.android.gms.ads;

public class AdView {
}
