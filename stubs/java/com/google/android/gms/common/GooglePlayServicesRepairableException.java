/* Stand-in for Google Play services' exception when Play services needs repair (never thrown by the stand-ins). */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
