/* Stand-in for Google Play services' exception when Play services is missing (never thrown by the stand-ins). */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
