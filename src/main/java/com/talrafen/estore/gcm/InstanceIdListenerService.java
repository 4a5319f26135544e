/*
 * Reacts to a refreshed instance ID token by starting the registration service with the update
 * action, so the push server record stored earlier gets the new token.
 */
package com.talrafen.estore.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class InstanceIdListenerService extends InstanceIDListenerService {

  public static final String TAG = "IID listener";


  /**
   * {@inheritDoc}
   */
  @Override
  public void onTokenRefresh() {
    super.onTokenRefresh();

    Intent  intent = new Intent(this, GcmRegistrationIntentService.class);
            intent.putExtra(GcmRegistrationIntentService.ACTION, GcmRegistrationIntentService.DO_UPD);
            startService(intent);
  }
}
