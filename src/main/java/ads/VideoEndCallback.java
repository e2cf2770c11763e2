/*
 * Google Mobile Ads video lifecycle callback whose video-end handler only calls the base class.
 */
package ads;

import com.google.android.gms.ads.VideoController;

final class VideoEndCallback extends VideoController.VideoLifecycleCallbacks {
  @Override
  public void onVideoEnd() {
    super.onVideoEnd();
  }
}
