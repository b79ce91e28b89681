package bravoro.sbrc;

/**
 * The kinds of content that a share request can carry.
 */
@SDKExported
public enum ShareType {
  /**
   * UTF-8 plain text.
   */
  kText(1),

  /**
   * Image data.
   */
  kImage(2),

  /**
   * HTML to be rendered as an image.
   */
  kHtmlImage(3);

  /**
   * Number used in share requests. It differs from ordinal() by one.
   */
  public final int value;

  private ShareType(int value) {
    this.value = value;
  }

  /**
   * Unknown numbers give null rather than an exception.
   */
  public static final ShareType valueOf(int value) {
    switch (value) {
    case 1:
      return kText;
    case 2:
      return kImage;
    case 3:
      return kHtmlImage;
    default:
      return null;
    }
  }
}
