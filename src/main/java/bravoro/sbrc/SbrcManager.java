package bravoro.sbrc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;

import bravoro.sbrc.miniservices.BaseServiceNative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the SBRC service.
 */
@SDKExported
public final class SbrcManager {

  /**
   * The most recently created manager.
   */
  @Deprecated
  public static SbrcManager instance = new SbrcManager();

  /**
   * Kept so syncWithService can send it again after every reconnect.
   */
  private byte[] iconData;
  private String publishedName;
  private final ClientRegistry clientRegistry = new ClientRegistry();

  private final SparseArray<AsyncRequest<?>> pendingRequests =
      new SparseArray<AsyncRequest<?>>();

  private Runnable readyCallback;

  private Context context;

  /**
   * The underlying IPC service, or null while disconnected.
   */
  ISbrcService service;

  private CallbackDispatcher callback;

  /**
   * Whether initialize bound the service, so destroy has a binding to release.
   */
  private boolean bound;

  /**
   * The registry needs this manager to report client changes.
   */
  private SbrcManager () {
    clientRegistry.manager = this;
  }

  /**
   * Uses the given in-process service directly, with no binding, and makes the result the current
   * instance. The callback stays null.
   */
  public static SbrcManager internalCreate (BaseServiceNative service) {
    SbrcManager mgr = new SbrcManager();
    mgr.service = service;
    mgr.callback = null;
    service.setManager(mgr);
    instance = mgr;
    return mgr;
  }

  /**
   * Unregisters this manager's callback from the service.
   */
  public void pause () {
    if (service == null) {
      return;
    }
    try {
      // The service is kept when the call succeeds, so resume() can register again later.
      service.unregisterCallback(callback);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  void clearService () {
    service = null;
  }

  /**
   * Runs on every connection. The label and icon are sent before readyCallback runs, so the
   * callback sees them applied. readyCallback is never cleared, so it runs again on each later
   * reconnect. A RemoteException here skips both the callback and the client list.
   */
  void syncWithService () {
    Identity[] ids;
    try {
      ids = service.queryIdentities(callback);
      service.setLabel(publishedName);
      service.setIcon(iconData);
      if (readyCallback != null) {
        readyCallback.run();
      }
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
      return;
    }
    // The service may return null when it knows no identities.
    if (ids != null) {
      for (Identity id : ids) {
        addClient(id);
      }
    }
  }

  /**
   * Registers this manager's callback with the service again. The service
   * reports the identities it knows of: the first ones are still connected
   * and are added, the remaining ones have disconnected and are removed.
   */
  public void resume () {
    if (service == null) {
      return;
    }
    // One-element out-parameter. The service writes how many leading entries of the result are
    // still connected.
    int[] nOld = {0};
    Identity[] oldClients;
    int nNew;
    try {
      oldClients = service.queryIdentitiesWithIds(callback, nOld);
      nNew = 0;
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
      return;
    }
    for (; nNew < nOld[0]; ++nNew) {
      addClient(oldClients[nNew]);
    }
    // Continues from where the first loop stopped, so every entry is handled exactly once.
    for (; nNew < oldClients.length; ++nNew) {
      removeClient(oldClients[nNew].deviceId,
          DisconnectReason.kPeerDisconnect);
    }
  }

  /**
   * Set the icon data that is passed to the service.
   * @param bytes The icon data.
   */
  public void setIcon (byte[] bytes) {
    // When the call fails the bytes are still stored below, so the next syncWithService sends
    // them.
    if (service != null) {
      try {
        service.setIcon(bytes);
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    iconData = bytes;
  }

  /**
   * Runs the callback at once if the service is connected; otherwise keeps
   * it and runs it once the service has connected. Only the last callback
   * passed while disconnected is kept.
   * @param callback The callback to run.
   */
  public void runWhenReady (Runnable callback) {
    // Runs on the caller's thread when connected. Otherwise a later call replaces an earlier
    // stored one.
    if (service != null) {
      callback.run();
    } else {
      readyCallback = callback;
    }
  }

  /**
   * Set the human-readable name that will be displayed on connected clients.
   * @param name A human-readable name.
   */
  @Deprecated
  public void publish (String name) {
    // As with setIcon, the name is kept even if sending fails and is sent again on reconnect.
    if (service != null) {
      try {
        service.setLabel(name);
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    publishedName = name;
  }

  /**
   * Set the factory used to create clients for connecting devices.
   * @param factory An implementation of {@link ClientFactory}.
   */
  public void setClientFactory (ClientFactory factory) {
    clientRegistry.setFactory(factory);
  }

  /**
   * Returns the client with the specified ID.
   */
  public Client clientWithId (UUID deviceId) {
    return clientRegistry.getClient(deviceId);
  }

  /**
   * Returns all registered clients.
   */
  public List<Client> allClients () {
    // Order follows the registry's iteration order. Arrays.asList gives a fixed-size list, so add
    // and remove throw.
    Client[] clients = new Client[clientRegistry.clients.size()];
    int i = 0;
    for (ClientRegistry.ClientEntry entry : clientRegistry.clients.values()) {
      clients[i] = entry.client;
      i++;
    }
    return Arrays.asList(clients);
  }

  /**
   * Returns the device IDs of all registered clients.
   */
  public List<UUID> allClientIds () {
    UUID[] ids = new UUID[clientRegistry.clients.size()];
    return Arrays.asList(clientRegistry.clients.keySet().toArray(ids));
  }

  /**
   * Tell all clients whether to delay single taps so that they can be told
   * apart from multiple taps.
   * @param enable <code>true</code> to enable the delay, or
   * <code>false</code> to disable it.
   */
  public void enableMultipleTapDelay (boolean enable) {
    if (service == null) {
      return;
    }
    try {
      service.enableMultipleTapDelay(enable);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Set the length of time that an unmoving finger contact must last in order
   * to be a long press event.
   * @param duration the duration of a long press.
   */
  public void setLongPressDuration (long duration) {
    if (service == null) {
      return;
    }
    try {
      service.setLongPressDuration(duration);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Set the distance that a finger must move to count as a swipe.
   * @param distance The swipe distance.
   */
  public void setSwipeDistance (int distance) {
    if (service == null) {
      return;
    }
    try {
      service.setSwipeDistance(distance);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Tell one client whether to delay single taps so that they can be told
   * apart from multiple taps.
   * @param deviceId A device ID associated with the client.
   * @param enable <code>true</code> to enable the delay, or
   * <code>false</code> to disable it.
   */
  public void enableMultipleTapDelay (UUID deviceId, boolean enable) {
    if (service == null) {
      return;
    }
    try {
      service.enableMultipleTapDelayWithId(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits(), enable);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Set the length of time that an unmoving finger contact must last with the
   * specified client in order to be a long press event for that client.
   * @param deviceId a device ID that's associated with the client for whom
   * long presses will have the specified duration.
   * @param duration the duration of a long press.
   */
  public void setLongPressDuration (UUID deviceId, long duration) {
    if (service == null) {
      return;
    }
    try {
      service.setLongPressDurationWithId(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits(), duration);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Set the user interface mode of all clients.
   * @param mode the interaction types, grid size and orientation to use.
   */
  public void setUserInterfaceMode (UserInterfaceMode mode) {
    if (service == null) {
      return;
    }
    try {
      service.setInteractionMode(
          mode.interactionTypes[0].value, mode.interactionTypes[1].value,
          mode.interactionTypes[2].value, mode.interactionTypes[3].value,
          mode.rows, mode.columns, mode.isLandscape);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Set the user interface mode of one client.
   * @param deviceId a device ID associated with the client.
   * @param mode the interaction types, grid size and orientation to use.
   */
  public void setUserInterfaceMode (UUID deviceId, UserInterfaceMode mode) {
    if (service == null) {
      return;
    }
    try {
      service.setInteractionModeWithId(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits(),
          mode.interactionTypes[0].value, mode.interactionTypes[1].value,
          mode.interactionTypes[2].value, mode.interactionTypes[3].value,
          mode.rows, mode.columns, mode.isLandscape);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Change the subscription to the types of event specified by the events
   * parameter.
   * @param events A bit mask of event types.
   * @param action What action to take on the current subscription.
   */
  public void subscribe (int events, SubscriptionAction action) {
    if (service == null) {
      return;
    }
    try {
      // The ordinal goes over IPC, so the declaration order of SubscriptionAction is part of the
      // protocol.
      service.subscribe(events, action.ordinal());
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Subscribe to the types of event specified by the events parameter.
   * @param events A bit mask of event types.
   */
  public void subscribe (int events) {
    subscribe(events, SubscriptionAction.kSubscribe);
  }

  /**
   * Unsubscribe from the types of event specified by the events parameter.
   * @param events A bit mask of event types.
   */
  public void unsubscribe (int events) {
    subscribe(events, SubscriptionAction.kUnsubscribe);
  }

  /**
   * Cut off subscriptions to all events.
   */
  public void unsubscribeAll () {
    // kReset with an empty mask replaces the subscription with nothing.
    subscribe(0, SubscriptionAction.kReset);
  }

  /**
   * Change the subscription of just one client to the types of event
   * specified by the events parameter.
   * @param deviceId a device ID associated with the client for whom
   * subscription is to be changed.
   * @param events A bit mask of event types.
   * @param action What action to take on the current subscription.
   */
  public void subscribe (UUID deviceId, int events,
      SubscriptionAction action) {
    if (service == null) {
      return;
    }
    try {
      service.subscribeWithId(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits(), events, action.ordinal());
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Subscribe just one client to the types of event specified by the events
   * parameter.
   * @param deviceId a device ID associated with the client for whom
   * subscription is to be changed.
   * @param events A bit mask of event types.
   */
  public void subscribe (UUID deviceId, int events) {
    subscribe(deviceId, events, SubscriptionAction.kSubscribe);
  }

  /**
   * Unsubscribe just one client from the types of event specified by the
   * events parameter.
   * @param deviceId a device ID associated with the client for whom
   * subscription is to be changed.
   * @param events A bit mask of event types.
   */
  public void unsubscribe (UUID deviceId, int events) {
    subscribe(deviceId, events, SubscriptionAction.kUnsubscribe);
  }

  /**
   * Cut off subscriptions to all events for just one client.
   * @param deviceId a device ID associated with the client for whom
   * subscription is to be changed.
   */
  public void unsubscribeAll (UUID deviceId) {
    subscribe(deviceId, 0, SubscriptionAction.kReset);
  }

  /**
   * Change the subscription of all devices associated with the specified
   * client to the types of event specified by the events parameter.
   * @param client a client for whom subscription is to be changed.
   * @param events A bit mask of event types.
   * @param action What action to take on the current subscription.
   */
  public void subscribe (Client client, int events,
      SubscriptionAction action) {
    if (service == null) {
      return;
    }
    try {
      // A RemoteException stops the loop, and devices later in the list keep their old
      // subscription.
      for (UUID deviceId : clientRegistry.findDeviceIds(client)) {
        service.subscribeWithId(deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits(), events, action.ordinal());
      }
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Subscribe all devices associated with the specified client to the types
   * of event specified by the events parameter.
   * @param client a client for whom subscription is to be enabled.
   * @param events A bit mask of event types.
   */
  public void subscribe (Client client, int events) {
    subscribe(client, events, SubscriptionAction.kSubscribe);
  }

  /**
   * Unsubscribe all devices associated with the specified client from the
   * types of event specified by the events parameter.
   * @param client a client for whom subscription is to be disabled.
   * @param events A bit mask of event types.
   */
  public void unsubscribe (Client client, int events) {
    subscribe(client, events, SubscriptionAction.kUnsubscribe);
  }

  /**
   * Cut off subscriptions for all devices associated with the specified
   * client for all types of event.
   * @param client a client for whom subscription is to be disabled.
   */
  public void unsubscribeAll (Client client) {
    subscribe(client, 0, SubscriptionAction.kReset);
  }

  /**
   * Vibrate all connected devices.
   */
  public void vibrate () {
    if (service == null) {
      return;
    }
    try {
      service.vibrate();
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Vibrate one device associated with the specified id.
   * @param deviceId a device ID associated with the client that will vibrate.
   */
  public void vibrate (UUID deviceId) {
    if (service == null) {
      return;
    }
    try {
      service.vibrateWithId(
          deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits());
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Vibrate all devices associated with the specified client.
   */
  public void vibrate (Client client) {
    if (service == null) {
      return;
    }
    try {
      for (UUID deviceId : clientRegistry.findDeviceIds(client)) {
        service.vibrateWithId(deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits());
      }
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Disconnect a device.
   * @param deviceId a device ID associated with the client that will disconnect.
   */
  public void disconnect (UUID deviceId) {
    if (service == null) {
      return;
    }
    try {
      service.disconnect(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits());
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  /**
   * Retrieve the {@link Identity} associated with a device ID or null
   * if no client with that ID is registered.
   * @param deviceId the client to identify.
   */
  public Identity identity (UUID deviceId) {
    ClientRegistry.ClientEntry entry = clientRegistry.clients.get(deviceId);
    if (entry == null) {
      return null;
    }
    return entry.identity;
  }

  /**
   * Queries the service for the version of the specified client. The
   * returned array is always <code>{0, 0, 0}</code>.
   * @param deviceId the client whose version you want.
   */
  public byte[] getVersion (UUID deviceId) {
    if (service != null) {
      try {
        // The service's answer is not used. Only the disconnect handling has effect.
        service.getStatusCode(deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits());
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    return new byte[]{0, 0, 0};
  }

  /**
   * Retrieve the platform that the specified client is running on.
   * @param deviceId the client whose platform you want.
   */
  public ClientPlatform getPlatform (UUID deviceId) {
    // Stays 0 when the call fails.
    int intPlatform = 0;
    if (service != null) {
      try {
        intPlatform = service.getPlatform(deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits());
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    return ClientPlatform.valueOf(intPlatform);
  }

  /**
   * Retrieves the size of the screen of the specified client.
   * @param deviceId the client whose screen size you want.
   * @return The size, with the upper 16 bits of the service's value in
   *     <code>x</code> and the lower 16 bits in <code>y</code>.
   */
  public Point getSize (UUID deviceId) {
    // 320 x 568, used when the service cannot be reached.
    int intSize = 20972088;
    if (service != null) {
      try {
        intSize = service.getSize(deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits());
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    // For 20972088: 20972088 >> 16 = 320 and 20972088 & 0xffff = 568. The mask drops sign-extended
    // bits when the top bit is set.
    int x = (intSize >> 16) & 0xffff;
    int y = intSize & 0xffff;
    return new Point(x, y);
  }

  /**
   * Retrieves a JSON-encoded description of some features of the specified
   * client.
   * @param deviceId the client whose description you want.
   */
  public JSONObject getFeatures (UUID deviceId) {
    String strFeatures = "";
    if (service != null) {
      try {
        strFeatures = service.getFeatures(
            deviceId.getMostSignificantBits(),
            deviceId.getLeastSignificantBits());
      } catch (RemoteException e) {
        // Can only fail if the service disconnected. Move to the disconnected
        // state.
        service = null;
      }
    }
    // Text that is not valid JSON, including when the service could not be reached, gives an empty
    // object, so this never returns null.
    try {
      return new JSONObject(strFeatures);
    } catch (JSONException e) {
      return new JSONObject();
    }
  }

  /**
   * Sends a request to a client.
   * @param deviceId the device to which the request should be sent.
   * @param request the request to send.
   * @param expiry the timeout passed with the request. To indicate no
   *     expiration, use {@link Long#MAX_VALUE}.
   */
  public void request (UUID deviceId, AsyncRequest<?> request,
      long expiry) {
    if (service == null) {
      return;
    }
    // A descriptor of 0 or more identifies the pending request for completeRequest. A negative
    // value is an error code, negated, and is reported at once.
    try {
      int desc = request.sendRequest(deviceId.getMostSignificantBits(),
          deviceId.getLeastSignificantBits(), expiry, service, callback);
      if (desc >= 0) {
        pendingRequests.append(desc, request);
      } else {
        request.onResult(this, deviceId, -desc, null);
      }
    } catch (RemoteException e) {
      // The failure is reported through onResult at once, so the caller is not left waiting on a
      // request that was never registered.
      request.onResult(this, deviceId, AsyncRequest.kDestroyed, null);
      service = null;
    }
  }

  /**
   * Sends a request to a client. Equivalent to requesting that the request be
   * valid indefinitely.
   */
  public void request (UUID deviceId, AsyncRequest<?> request) {
    request(deviceId, request, Long.MAX_VALUE);
  }

  /** Sets the menu that appears upon a swipe from the right of the screen.
   * @param menu a menu definition.
   */
  public void setRightMenu (RightMenu menu) {
    if (service == null) {
      return;
    }
    try {
      service.setRightMenu(menu);
    } catch (RemoteException e) {
      service = null;
    }
  }

  final void cancelRequest (UUID id, int callbackID) {
    // Removed locally first. A result that still arrives finds no request in completeRequest and
    // is dropped.
    pendingRequests.delete(callbackID);
    if (service == null) {
      return;
    }
    try {
      service.cancelRequest(
          id.getMostSignificantBits(), id.getLeastSignificantBits(),
          callbackID);
    } catch (RemoteException e) {
      // Can only fail if the service disconnected. Move to the disconnected
      // state.
      service = null;
    }
  }

  @SuppressWarnings("unchecked")
  final void completeRequest (int callbackID, int error, Object result,
      long deviceIdMsb, long deviceIdLsb) {
    AsyncRequest request = pendingRequests.get(callbackID);
    // A request stays registered only after a successful, retryable result, so it can receive more
    // results under the same ID. Any error or non-retryable result ends it.
    if (request == null || error != 0 ||
        !request.isRetryable()) {
      pendingRequests.delete(callbackID);
    }
    if (request != null) {
      request.onResult(this, new UUID(deviceIdMsb, deviceIdLsb), error, result);
    }
  }

  final void addClient (Identity id) {
    clientRegistry.connect(id);
  }

  final void removeClient (UUID id, DisconnectReason reason) {
    clientRegistry.disconnect(id, reason);
  }

  final void updateClientName (
      UUID deviceId, UUID userId, String tentativeName) {
    clientRegistry.updateIdentity(deviceId, userId, tentativeName);
  }

  // Takes a JPEG screenshot of the activity on the UI thread and waits for it.
  final byte[] captureScreen () {
    // One-element array so the UI-thread runnable can hand back the bytes.
    final byte[][] result = {null};
    final ConditionVariable done = new ConditionVariable();
    // Any other context gives null without waiting.
    if (context instanceof Activity) {
      final Activity activity = (Activity) context;
      activity.runOnUiThread(new Runnable() {

        @Override
        public void run () {
          View view = activity.getWindow().getDecorView();
          view.setDrawingCacheEnabled(true);
          Bitmap bitmap = view.getDrawingCache();
          ByteArrayOutputStream stream = new ByteArrayOutputStream();
          bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
          view.setDrawingCacheEnabled(false);
          result[0] = stream.toByteArray();
          // Opened only after result[0] is set, so the waiting thread sees the bytes.
          done.open();
          try {
            stream.close();
          } catch (IOException e) {
            // A ByteArrayOutputStream holds no resources to release.
          }
        }

      });
      // Waits until the runnable on the UI thread has compressed the screenshot.
      done.block();
    }
    return result[0];
  }

  @Deprecated
  public boolean initialize (Context context) {
    // Set before binding, because onServiceConnected passes this callback to the service.
    this.callback = new CallbackDispatcher(this);
    this.context = context;

    // Service packages and actions to try, in order.
    final String serviceInfo[][] = {
        {"tv.normal.services", "tv.normal.services.SbrcService"},
        {"bravoro.sbrc.services", "bravoro.sbrc.services.SbrcService"},
        {context.getPackageName(), "bravoro.sbrc.services.SbrcService"},
    };

    // The first package that binds wins. A true result only means binding started: service is set
    // later in onServiceConnected, so callers should use runWhenReady.
    for(int i = 0; i < serviceInfo.length; i++) {
      Intent intent = new Intent(serviceInfo[i][1]);
      intent.addCategory(serviceInfo[i][1]);
      // Limits the intent to one package, so each entry targets only that package.
      intent.setPackage(serviceInfo[i][0]);
      if (context.bindService(intent, serviceConnection,
          Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
        bound = true;
        return true;
      }
    }
    return false;
  }

  public static SbrcManager create (Context context) {
    SbrcManager mgr = new SbrcManager();
    // instance changes only when binding started. On failure it keeps the previous manager.
    if (mgr.initialize(context)) {
      instance = mgr;
      return mgr;
    }
    return null;
  }

  public void destroy (Context context) {
    // Unbinds whenever initialize bound, even if the service never connected or has dropped.
    if (bound) {
      context.unbindService(serviceConnection);
      bound = false;
    }
    this.service = null;
  }

  private final ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected (ComponentName name, IBinder bndSvc) {
      // Must be set before syncWithService, which calls through it.
      service = ISbrcService.Stub.asInterface(bndSvc);
      syncWithService();
    }

    @Override
    public void onServiceDisconnected (ComponentName name) {
      clearService();
    }
  };

}
