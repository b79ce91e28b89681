package bravoro.sbrc;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.miniservices.SbrcClient;

import java.util.HashMap;
import java.util.UUID;

/**
 * <p>An implementation of {@link Client} that divides the screen into a grid
 * of {@link Module}s and dispatches pan events to the {@link Module}s that
 * are hit. Pans that begin near an edge of the screen are first offered to
 * the {@link EdgeCallback}, if one is set.</p>
 */
@SDKExported
public class StandardClient extends Client {

  private Module[] modules;
  private boolean landscape;
  private final int rows, columns;
  /**
   * The edge margins for each tracked device. Entries are added and removed in
   * {@link #onConnect} and {@link #onDisconnect}.
   */
  private final HashMap<UUID, EdgeMargins> edgeMarginsByDevice =
      new HashMap<UUID, EdgeMargins>(1);
  private EdgeCallback edgeCallback;

  /**
   * @param rows The number of rows of modules.
   * @param columns The number of columns of modules.
   * @param isLandscape Whether the client is laid out in landscape.
   */
  public StandardClient (int rows, int columns, boolean isLandscape) {
    this.rows = rows;
    this.columns = columns;
    landscape = isLandscape;
  }

  /**
   * @param rows The number of rows of modules.
   * @param columns The number of columns of modules.
   * @param isLandscape Whether the client is laid out in landscape.
   * @param modules The modules, in left-right, top-down order.
   */
  public StandardClient (int rows, int columns, boolean isLandscape,
      Module... modules) {
    this(rows, columns, isLandscape);
    this.modules = modules;
  }

  public StandardClient (boolean isLandscape, Module module) {
    this(1, 1, isLandscape);
    this.modules = new Module[]{module};
  }

  /**
   * Sets the modules, in left-right, top-down order.
   */
  protected final void setModules (Module... modules) {
    this.modules = modules;
  }

  /**
   * Sets a callback to be given first refusal on pans that begin near an
   * edge.
   */
  protected final void setEdgeCallback (EdgeCallback callback) {
    this.edgeCallback = callback;
  }

  /**
   * Sets whether the client is laid out in landscape.
   */
  public void internalSetLandscape (boolean isLandscape) {
    landscape = isLandscape;
  }

  /**
   * Gets whether the client is laid out in landscape.
   */
  public final boolean isLandscape () {
    return landscape;
  }

  @Override
  public void onConnect (Identity id) {
    final SbrcManager manager = getSbrcManager();
    final UUID deviceId = id.deviceId;
    // optDouble gives NaN when the key is missing, for example when getFeatures returned an empty
    // object.
    double screenInches =
        manager.getFeatures(deviceId).optDouble("screenInches");
    EdgeMargins margins;
    // For example, 5.3 and 4.5 are medium, 4.3 is small and 6.0 is large. NaN fails both
    // comparisons, so it reaches the isNaN test.
    if (screenInches > 5.3) {
      margins = EdgeMargins.LARGE_SCREEN;
    } else if (screenInches <= 4.3) {
      margins = EdgeMargins.SMALL_SCREEN;
    } else if (Double.isNaN(screenInches)) {
      margins = EdgeMargins.UNKNOWN_SCREEN;
    } else {
      margins = EdgeMargins.MEDIUM_SCREEN;
    }
    edgeMarginsByDevice.put(deviceId, margins);

    // SbrcClient instances only record margins. They send no interface mode or subscription.
    if (this instanceof SbrcClient) {
      return;
    }

    UserInterfaceMode.InteractionType[] interactions =
        new UserInterfaceMode.InteractionType[modules.length];
    for (int i = 0; i < modules.length; ++i) {
      interactions[i] = modules[i].interactionType;
    }

    final UserInterfaceMode mode = new UserInterfaceMode(interactions, rows, columns, landscape);
    // Deferred until the manager is connected, so the mode is set before the subscription.
    manager.runWhenReady(new Runnable() {

      @Override
      public void run () {
        manager.setUserInterfaceMode(deviceId, mode);
        manager.subscribe(deviceId, Event.kPan);
      }

    });
  }

  @Override
  public void onDisconnect (Identity id, DisconnectReason reason) {
    edgeMarginsByDevice.remove(id.deviceId);
  }

  @Override
  public void onPan (PanEvent event) {
    super.onPan(event);
    UUID deviceId = event.deviceId;
    int fingerId = event.fingerId;
    Point size = getSbrcManager().getSize(deviceId);
    PointF position;
    // In landscape the width and height swap and the touch is rotated. For a 320 x 568 device,
    // size becomes 568 x 320 and (10, 100) becomes (100, 310).
    if (landscape) {
      int temp = size.x;
      size.x = size.y;
      size.y = temp;
      position = new PointF(event.y, size.y - event.x);
    } else {
      position = new PointF(event.x, event.y);
    }

    switch (event.state) {
    case kBegin:
      dispatchBegin(deviceId, fingerId, position, size);
      break;
    case kMove:
      dispatchMove(deviceId, fingerId, position, size);
      break;
    case kEnd:
      dispatchEnd(deviceId, fingerId, position, size);
      break;
    }
  }

  /**
   * <p>Dispatches a finger falling. Nothing happens while the {@link
   * EdgeCallback} is active. If no module is active, a touch within the
   * device's edge margins is first offered to the {@link EdgeCallback};
   * otherwise the module of the grid cell under the touch begins.</p>
   * @param position The touch position within the whole screen, already
   *     rotated for landscape.
   * @param size The screen size, already rotated for landscape.
   */
  private void dispatchBegin (UUID deviceId, int fingerId,
      PointF position, Point size) {
    if (edgeCallback != null && edgeCallback.isActive()) {
      return;
    }
    boolean oneModuleIsActive = false;
    for (Module reference : modules) {
      if (reference != null && reference.isActive()) {
        oneModuleIsActive = true;
        break;
      }
    }
    if (!oneModuleIsActive) {
      boolean categorized;
      if (edgeCallback != null && !edgeCallback.isActive()) {
        EdgeMargins margins = edgeMarginsByDevice.get(deviceId);
        if (margins == null) {
          margins = EdgeMargins.UNKNOWN_SCREEN;
        }
        // Margins are tested left, right, top, then bottom, so a corner touch goes to the first
        // edge that matches.
        if (position.x < margins.left) {
          categorized = edgeCallback.begin(deviceId, fingerId, position,
              Edge.kLeft);
        } else if (size.x - position.x < margins.right) {
          categorized = edgeCallback.begin(deviceId, fingerId, position,
              Edge.kRight);
        } else if (position.y < margins.top) {
          categorized = edgeCallback.begin(deviceId, fingerId, position,
              Edge.kTop);
        } else if (size.y - position.y < margins.bottom) {
          categorized = edgeCallback.begin(deviceId, fingerId, position,
              Edge.kBottom);
        } else {
          categorized = false;
        }
      } else {
        categorized = false;
      }
      if (categorized) {
        return;
      }
    }
    // For example, x = 300 with 2 columns on width 568 gives 600 / 568, which is column 1. The
    // clamps below keep touches on or past the far edge inside the grid.
    int col = (int) (position.x * columns / size.x);
    int row = (int) (position.y * rows / size.y);
    if (col < 0) {
      col = 0;
    } else if (col >= columns) {
      col = columns - 1;
    }
    if (row < 0) {
      row = 0;
    } else if (row >= rows) {
      row = rows - 1;
    }
    // Row-major index, so modules needs a non-null entry at every index below rows * columns.
    final int cellIndex = col + row * columns;
    modules[cellIndex].begin(deviceId, fingerId, position,
        cellRect(cellIndex, size));
  }

  /**
   * <p>Dispatches a finger moving, first to the {@link EdgeCallback}, then to
   * each module in turn until one of them handles it.</p>
   */
  private final void dispatchMove (UUID deviceId, int fingerId,
      PointF position, Point size) {
    if (edgeCallback != null
        && edgeCallback.move(deviceId, fingerId, position)) {
      return;
    }
    // Only the first module that returns true gets the move.
    for (int i = 0; i < modules.length; ++i) {
      if (modules[i].move(deviceId, fingerId, position, cellRect(i, size))) {
        break;
      }
    }
  }

  /**
   * <p>Dispatches a finger lifting to the {@link EdgeCallback} and to every
   * module.</p>
   */
  private final void dispatchEnd (UUID deviceId, int fingerId,
      PointF position, Point size) {
    EdgeCallback callback = edgeCallback;
    if (callback != null) {
      callback.end(deviceId, fingerId, position);
    }

    // Every module gets the lift, including modules that never saw this finger begin.
    for (int i = 0; i < modules.length; ++i) {
      modules[i].end(deviceId, fingerId, position, cellRect(i, size));
    }
  }

  /**
   * Each edge uses the same integer formula, so neighbouring cells share an edge with no gap. For
   * index 3 in a 2 x 2 grid on 568 x 320, the result is (284, 160, 568, 320).
   */
  private final Rect cellRect (int index, Point bounds) {
    int i = index % columns;
    int j = index / columns;
    return new Rect(i * bounds.x / columns, j * bounds.y / rows,
        (i + 1) * bounds.x / columns, (j + 1) * bounds.y / rows);
  }

  /**
   * Margins are in the same units as the screen size from getSize. The left margin is widest on
   * large screens.
   */
  private static final class EdgeMargins {

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    private EdgeMargins (float left, float top, float right,
        float bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }

    public static final EdgeMargins LARGE_SCREEN =
        new EdgeMargins(40f, 20f, 20f, 20f);
    public static final EdgeMargins MEDIUM_SCREEN =
        new EdgeMargins(20f, 10f, 10f, 10f);
    public static final EdgeMargins SMALL_SCREEN =
        new EdgeMargins(12f, 10f, 10f, 10f);

    public static final EdgeMargins UNKNOWN_SCREEN =
        new EdgeMargins(20f, 20f, 20f, 20f);

  }

}
