/*
 * Google Mobile Ads video lifecycle callback; its video-end handler does nothing beyond the base
 * class.
 */
package ads;

import com.google.android.gms.ads.VideoController;

final class VideoEndCallbackCopy extends VideoController.VideoLifecycleCallbacks {
  @Override
  public void onVideoEnd() {
    super.onVideoEnd();
  }
}
