/*
 * Holds content to share with one client and sends it through the service's share call with the
 * type's numeric value, a width, a height and the content bytes. Each constructor admits the share
 * types fitting its argument; strings are stored as UTF-8 bytes.
 */
package bravoro.sbrc;

import android.os.RemoteException;

import java.nio.charset.Charset;

@SDKExported
public abstract class ShareRequest extends AsyncRequest<Void> {

  private final ShareType shareType;
  private final byte[] data;
  private final int width, height;

  public ShareRequest (ShareType shareType, String data) {
    // Asserts run only when assertions are enabled; otherwise any type is accepted.
    assert shareType == ShareType.kText || shareType == ShareType.kHtmlImage;
    this.shareType = shareType;
    this.data = data.getBytes(Charset.forName("UTF-8"));
    // Default size for text and HTML shares.
    this.width = 320;
    this.height = 568;
  }

  public ShareRequest (ShareType shareType, byte[] data) {
    assert shareType == ShareType.kImage;
    this.shareType = shareType;
    this.data = data;
    // Image shares pass zero width and height.
    this.width = 0;
    this.height = 0;
  }

  public ShareRequest (ShareType shareType, String data, int width, int height) {
    assert shareType == ShareType.kHtmlImage;
    this.shareType = shareType;
    this.data = data.getBytes(Charset.forName("UTF-8"));
    this.width = width;
    this.height = height;
  }

  public final ShareType getShareType () {
    return shareType;
  }

  public final int getWidth () {
    return width;
  }

  public final int getHeight () {
    return height;
  }

  public final byte[] getData () {
    return data;
  }

  @Override
  final int sendRequest (long deviceIdMsb, long deviceIdLsb, long expiry,
      ISbrcService service, ISbrcServiceCallback callback)
          throws RemoteException {
    // SbrcManager.request keeps a non-negative result as the pending request's key and reports a
    // negative one as error code -result.
    return service.requestShare(callback, deviceIdMsb, deviceIdLsb,
        expiry, shareType.value, width, height, data);
  }

}
