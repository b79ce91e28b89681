/*
 * Builds two side menus and a volume bar on a FrameLayout, then drives them through an Android
 * Handler. The constructor creates every view once: the left menu, the normal right menu, the
 * hidden focused overlays and the hidden volume bar. The public methods only store values in
 * fields and post messages, so all view changes happen in handleMessage on the handler's thread. A
 * menu session is showMenu, then repeated updatePointer calls, then consumeSelection.
 * updatePointer maps a touch offset to a RemoteKey by its distance and slope. consumeSelection
 * returns that key and fades everything out. The volume path is setHideListener (show the bar and
 * arm a 2-second auto-hide), adjustVolume (cancel the auto-hide and step the level) and
 * scheduleHide (re-arm it after 500 ms); the auto-hide calls the listener once.
 */
package bravoro.sbrc.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.TextView;

import bravoro.sbrc.miniservices.SbrcClientFactory;

/**
 * Suppresses the lint warning for the absolute LEFT and RIGHT gravities used for every menu,
 * overlay and label below.
 */
@SuppressLint("RtlHardcoded")
public final class SideMenuHandler extends Handler {

    /**
     * Whole-number layout multiplier from displaySize[0] / 640 with integer division: 1280 gives
     * 2, 1000 gives 1, and any value under 640 gives 0, which collapses every size and margin
     * below to zero.
     */
    private final int scale;
    private final Context context;
    /**
     * Only indexes 0 and 2 are read here; the same array is also handed to FocusDotView.
     */
    private final int[] displaySize;
    private final FrameLayout container;
    /**
     * Focused overlays sit on the container with the same gravity and margins as the unfocused
     * buttons inside the menus, so showing one covers its button exactly.
     */
    private final View homeFocused;
    private final View backFocused;
    private final View menuFocused;
    private final View leftMenu;
    /**
     * Replaced when the requested kind of right menu differs from the current one, which is told
     * apart by its view tag; the old view is removed from the container first.
     */
    private View rightMenu;
    private final FocusDotView pointer;
    private final View volumeFocused;
    /**
     * Focused copies of the five resolution labels, placed at the label positions;
     * MSG_UPDATE_HIGHLIGHTED shows at most one of them.
     */
    private final View highDefinitionButton;
    private final View superDefinitionButton;
    private final View standardDefinitionButton;
    private final View blueDefinitionButton;
    private final View fluentDefinitionButton;
    /**
     * Marker view of the resolution menu, non-null only while that menu is the current right menu;
     * MSG_SHOW moves it next to the preselected key.
     */
    private View selector;
    /**
     * Number of resolution choices shown: 1, 3 and 5 each change the visible labels and the hit
     * zones, and any other value falls back to high definition in updatePointer.
     */
    private int resolutionLevel;
    private float fontScale;
    
    /**
     * Key currently highlighted; written by updatePointer and read by MSG_UPDATE_HIGHLIGHTED and
     * consumeSelection.
     */
    private RemoteKey selected = RemoteKey.kNone;
    /**
     * One of the MODE_ constants while a menu is up, and 0 after consumeSelection; 0 matches no
     * case in updatePointer's switch, so later pointer updates yield kNone.
     */
    private int mode;
    /**
     * Key whose label gets the selector marker on show; null skips the marker move.
     */
    private RemoteKey preselected = null;
    
    /**
     * Last scaled pointer offset, read when MSG_UPDATE_POINTER is handled; a newer update can
     * overwrite it before an older message runs, so the pointer jumps to the latest position.
     */
    private float pointerX;
    private float pointerY;
    /**
     * Multiplier for raw touch offsets in updatePointer; it grows linearly with displaySize[0], so
     * with 1280 it is about 1.41.
     */
    private final float touchScale;
    
    private View soundShadow;
    private View soundPoint;
    private View soundBar;
    private AudioManager audioManager;
    private int maxVolume;
    private int currentVolume;
    /**
     * Bar position in units from 0 to 192; -1 means not yet read from the device, so the first
     * changeVolume initialises it.
     */
    private int volumeLevel = -1;
    public boolean enabled = false;

    private FrameLayout soundLayout;
    /**
     * Set by setHideListener and consumed at most once by MSG_AUTO_HIDE.
     */
    private SbrcClientFactory mHideListener = null;
    /**
     * Unfocused resolution labels, created only when MSG_SHOW builds the resolution menu; they
     * stay null until then and are reused while that menu remains current.
     */
    private TextView blueDefinitionLabel;
    private TextView superDefinitionLabel;
    private TextView standardDefinitionLabel;
    private TextView fluentDefinitionLabel;
    private TextView highDefinitionLabel;
    private final int stepSize = 10; 
    
    /**
     * Builds every view once and adds it to parent. The menus start transparent, and the pointer,
     * overlays and volume bar start hidden. Child order in parent sets drawing order: the right
     * menu goes in at index 0 and everything else is appended, so overlays added later draw above
     * both menus.
     */
    public SideMenuHandler(Context context, FrameLayout parent, int[] displaySize) {
        
        container = parent;
        this.context = context;
        this.displaySize = displaySize;
        scale = displaySize[0] / 640;
        // Computed in float, so with scale 2 and 480 dpi the result is about 0.67, not 0.
        fontScale = scale * 160F / displaySize[2];
        touchScale = displaySize[0] * 0.0010989011F;
        FrameLayout leftMenu = new FrameLayout(context);
        String packName = context.getPackageName();
        Resources rs = context.getResources();
        
        // Starts fully transparent; MSG_SHOW fades it to 1 and MSG_HIDE back to 0, so the menu
        // stays attached and only its alpha changes.
        leftMenu.setAlpha(0);
        
        // background
        View background = new View(context);
        background.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_left_menu_background_image",
                        "drawable", packName));
        leftMenu.addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // arc
        View arc = new View(context);
        arc.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_left_menu_arc", "drawable", packName));
        // Sizes and margins are in layout units multiplied by scale, so with scale 2 this arc is
        // 56 by 720 pixels.
        LayoutParams lp = new LayoutParams(28 * scale, 360 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 73 * scale;
        leftMenu.addView(arc, lp);
        
        // back 
        View backButton = new View(context);
        backButton.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_back_button_unfocused", "drawable", packName));
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // Under CENTER_VERTICAL a bottomMargin lifts a child and a topMargin lowers it. Here back
        // sits on the centre line, 8 units further out than home (75 up) and volume (75 down).
        lp.leftMargin = 85 * scale;
        leftMenu.addView(backButton, lp);
        
        // home
        View homeButton = new View(context);
        homeButton.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_home_button_unfocused", "drawable", packName));
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 77 * scale;
        lp.bottomMargin = 75 * scale;
        leftMenu.addView(homeButton, lp);
        
        // volume 
        View volumeButton = new View(context);
        volumeButton.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_volume_button_unfocused", "drawable", packName));
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 77 * scale;
        lp.topMargin = 75 * scale;
        leftMenu.addView(volumeButton, lp);
        
        // add menu to container
        parent.addView(leftMenu, 269 * scale, LayoutParams.MATCH_PARENT);
        this.leftMenu = leftMenu;
        
        // Adds the right menu at index 0 and tags it; MSG_SHOW checks that tag before rebuilding.
        this.rightMenu = createNormalRightMenu();
        
        FocusDotView pt = new FocusDotView(context, displaySize);
        pt.setVisibility(View.GONE);
        // Sized from FocusDotView's own width and height fields.
        parent.addView(pt, pt.width, pt.height);
        pointer = pt;
        
        // The overlays are children of parent, not of the menus, so the menu alpha fades do not
        // reach them; MSG_HIDE fades each one out itself.
        View backFocused = new View(context);
        backFocused.setVisibility(View.GONE);
        backFocused.setBackgroundResource(
                context.getResources().getIdentifier(
                        "bravoro_sbrc_menu_back_button_focused", "drawable", context.getPackageName()
                ));
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 85 * scale;
        parent.addView(backFocused, lp);
        this.backFocused = backFocused;
        
        View homeFocused = new View(context);
        homeFocused.setVisibility(View.GONE);
        homeFocused.setBackgroundResource(
                context.getResources().getIdentifier(
                        "bravoro_sbrc_menu_home_button_focused", "drawable", context.getPackageName()
                ));
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 77 * scale;
        lp.bottomMargin = 75 * scale;
        parent.addView(homeFocused, lp);
        this.homeFocused = homeFocused;
        
        View volumeFocused = new View(context);
        volumeFocused.setVisibility(View.GONE);
        volumeFocused.setBackgroundResource(
                context.getResources().getIdentifier(
                        "bravoro_sbrc_menu_volume_button_focused", "drawable", context.getPackageName()
                ));
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.leftMargin = 77 * scale;
        lp.topMargin = 75 * scale;
        parent.addView(volumeFocused, lp);
        this.volumeFocused = volumeFocused;
        
        View menuFocused = new View(context);
        menuFocused.setVisibility(View.GONE);
        menuFocused.setBackgroundResource(
                context.getResources().getIdentifier(
                        "bravoro_sbrc_menu_menu_button_focused", "drawable", context.getPackageName()
                ));
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 85 * scale;
        parent.addView(menuFocused, lp);
        this.menuFocused = menuFocused;
        
        
        Resources rr = context.getResources();
        String pckName = context.getPackageName();
        
        // getIdentifier returns 0 for a missing name, and the guards below skip setText then,
        // since setText with id 0 throws Resources.NotFoundException.
        int textId = rr.getIdentifier("high_definition", "string", pckName);
        int bgId = rr.getIdentifier("bravoro_sbrc_menu_blank_button_focused",
                "drawable", pckName);
        TextView hd = new TextView(context);
        if (textId != 0)
            hd.setText(textId);
        // A float text size is in sp; multiplying by fontScale makes it follow scale and shrink as
        // displaySize[2] grows.
        hd.setTextSize(10 * fontScale);
        hd.setGravity(Gravity.CENTER);
        hd.setTextColor(Color.BLACK);
        hd.setBackgroundResource(bgId);
        hd.setVisibility(View.GONE);
        
        // Same gravity and margins as the high definition label in the resolution menu, so the
        // focused copy covers it exactly.
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 85 * scale;
        parent.addView(hd, lp);
        this.highDefinitionButton = hd;
        
        textId = rr.getIdentifier("super_definition", "string", pckName);
        bgId = rr.getIdentifier("bravoro_sbrc_menu_blank_button_focused", "drawable", pckName);
        TextView sd = new TextView(context);
        sd.setBackgroundResource(bgId);
        if (textId != 0)
            sd.setText(textId);
        sd.setTextColor(Color.BLACK);
        sd.setTextSize(10 * fontScale);
        sd.setGravity(Gravity.CENTER);
        sd.setVisibility(View.GONE);
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 80 * scale;
        lp.bottomMargin = 75 * scale;
        parent.addView(sd, lp);
        this.superDefinitionButton = sd;
        
        textId = rr.getIdentifier("standard_definition", "string", pckName);
        bgId = rr.getIdentifier("bravoro_sbrc_menu_blank_button_focused", "drawable", pckName);
        TextView stand = new TextView(context);
        stand.setBackgroundResource(bgId);
        if (textId != 0)
            stand.setText(textId);
        stand.setTextColor(Color.BLACK);
        stand.setTextSize(10 * fontScale);
        stand.setGravity(Gravity.CENTER);
        stand.setVisibility(View.GONE);
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 80 * scale;
        lp.topMargin = 75 * scale;
        parent.addView(stand, lp);
        this.standardDefinitionButton = stand;
        
        textId = rr.getIdentifier("fluent_definition", "string", pckName);
        bgId = rr.getIdentifier("bravoro_sbrc_menu_blank_button_focused", "drawable", pckName);
        TextView fluent = new TextView(context);
        fluent.setBackgroundResource(bgId);
        if (textId != 0)
            fluent.setText(textId);
        fluent.setTextColor(Color.BLACK);
        fluent.setTextSize(10 * fontScale);
        fluent.setGravity(Gravity.CENTER);
        fluent.setVisibility(View.GONE);
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // Fluent and blue are the outer pair, 150 units below and above centre and 20 units
        // further out than standard and super.
        lp.rightMargin = 60 * scale;
        lp.topMargin = 150 * scale;
        parent.addView(fluent, lp);
        this.fluentDefinitionButton = fluent;
        
        textId = rr.getIdentifier("blue_definition", "string", pckName);
        bgId = rr.getIdentifier("bravoro_sbrc_menu_blank_button_focused", "drawable", pckName);
        TextView blue = new TextView(context);
        blue.setBackgroundResource(bgId);
        if (textId != 0)
            blue.setText(textId);
        blue.setTextColor(Color.BLACK);
        blue.setTextSize(10 * fontScale);
        blue.setGravity(Gravity.CENTER);
        blue.setVisibility(View.GONE);
        
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 60 * scale;
        lp.bottomMargin = 150 * scale;
        parent.addView(blue, lp);
        this.blueDefinitionButton = blue;
        
        selected = RemoteKey.kNone;
        
        String packageName = this.context.getPackageName();
        Resources resources = context.getResources();
        // Frame for the knob, track and filled bar. It and the shadow are shown together by
        // MSG_SET_HIDE_LISTENER and hidden together by MSG_AUTO_HIDE.
        FrameLayout flSound = new FrameLayout(context);
        flSound.setVisibility(View.GONE);
        
        //sound shadow
        int shadowId = resources.getIdentifier("bravoro_sbrc_sound_shadow", "drawable", packageName);
        soundShadow = new View(context);
        soundShadow.setBackgroundResource(shadowId);
        soundShadow.setVisibility(View.GONE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 96 * scale);
        lp.topMargin = 6 * scale;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.addView(soundShadow, lp);
        
        //sound point
        int spId = resources.getIdentifier("bravoro_sbrc_sound_point",
                "drawable", packageName);
        soundPoint = new View(context);
        soundPoint.setBackgroundResource(spId);
        // These first params for the knob and bar are replaced on every changeVolume call, which
        // re-adds both views with params derived from volumeLevel.
        lp = new LayoutParams(11 * scale, 12 * scale);
        lp.topMargin = 3 * scale;
        flSound.addView(soundPoint, lp);
        
        // sound bar background
        int sbgId = resources.getIdentifier("bravoro_sbrc_sound_bg",
                "drawable", packageName);
        View sBg = new View(context);
        sBg.setBackgroundResource(sbgId);
        // The filled bar starts 12 units in and is at most 192 wide, so it ends by 204 inside this
        // 224-unit track.
        lp = new LayoutParams(224 * scale, 10 * scale);
        lp.topMargin = 7 * scale;
        flSound.addView(sBg, lp);
        
        // sound bar
        soundBar = new View(context);
        soundBar.setBackgroundColor(Color.argb(255, 19, 155, 242));
        lp = new LayoutParams(195 * scale, 10 * scale);
        lp.topMargin = 11 * scale;
        flSound.addView(soundBar, lp);
        
        lp = new LayoutParams(224 * scale, 18 * scale);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.bottomMargin = 16 * scale;
        this.container.addView(flSound, lp);
        
        soundLayout = flSound;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
    
    /**
     * Records the request and posts MSG_SHOW. The fields are read only when the message is
     * handled, so a later showMenu or consumeSelection before then changes what gets shown.
     * Zeroing the offset keeps a position from an earlier gesture out of the next pointer update.
     */
    public final void showMenu(int mode, RemoteKey preselected, int level) {
        
        pointerX = pointerY = 0;
        
        this.mode = mode;
        this.preselected = preselected;
        resolutionLevel = level;
        
        sendMessage(obtainMessage(MSG_SHOW));
    }
    
    /**
     * Returns the key from the last updatePointer and posts MSG_HIDE. Clearing mode and selected
     * makes a second call return kNone and makes pointer updates select nothing until showMenu
     * runs again. No highlight message is posted; MSG_HIDE fades the visible overlay instead.
     */
    public final RemoteKey consumeSelection() {
        RemoteKey sel = selected;
        
        sendMessage(obtainMessage(MSG_HIDE));
        
        mode = 0;
        selected = RemoteKey.kNone;
        
        return sel;
    }
    
    /**
     * Offsets within a radius select nothing. Beyond it, the slope y/x picks one of three bands,
     * and mode plus band picks the key.
     */
    public final void updatePointer(float x, float y) {
        // The offsets are scaled before being stored, so the pointer view also receives the scaled
        // values.
        x *= touchScale;
        y *= touchScale;
        pointerX = x;
        pointerY = y;
        
        RemoteKey sel = RemoteKey.kNone;

        float r = x * x + y * y;
        // With scale 2 the threshold needs x² + y² of at least 25600 · 4 / 6, about 17067, which
        // is a distance of about 130.6 scaled units.
        r = r * 6 / (scale * scale);
        int col = 0;

        if (r >= 256 * 100) {
            // Both offsets cannot be zero here because r would be 0; x of 0 gives an infinite
            // slope, which falls in an outer band.
            float dy_dx = y / x;
            // A slope of at most 1/3 in size, about 18.4 degrees from horizontal, is the middle
            // band. The sign comes from y/x, so (100, 50) gives +0.5 and (-100, 50) gives -0.5.
            if (dy_dx < -1.0f / 3.0f) {
                col = -10000;
            } else if (dy_dx > 1.0f / 3.0f) {
                col = 10000;
            }

            // Adding ±10000 to mode folds mode and band into one switch key: MODE_RESOLUTIONS in
            // the positive band gives 10003. Combinations without a case, such as MODE_RIGHT off
            // the middle band, leave kNone.
            switch (mode + col) {
            //left menu
            case MODE_LEFT + 10000:
                sel = RemoteKey.kVolume;
                break;
                
            case MODE_LEFT - 10000:
                sel = RemoteKey.kHome;
                break;

            case MODE_LEFT + 0:
                sel = RemoteKey.kBack;
                break;

            // normal right menu
            case MODE_RIGHT + 0:
                sel = RemoteKey.kMenu;
                break;
                
            // resolution right menu, buttons above the middle
            case MODE_RESOLUTIONS + 10000:
                if (resolutionLevel == 3) {
                    sel = RemoteKey.kSuperDefinition;
                } else if (resolutionLevel == 1) {
                    sel = RemoteKey.kHighDefinition;
                } else if (resolutionLevel == 5) {
                    // With five choices the band splits again at slope 0.7: (100, 80) gives 0.8
                    // and picks blue, while (100, 50) gives 0.5 and picks super.
                    if (dy_dx > 0.7) {
                        sel = RemoteKey.kBlueDefinition;
                    } else {
                        sel = RemoteKey.kSuperDefinition;
                    }
                } else {
                    sel = RemoteKey.kHighDefinition;
                }
                break;
                
            // resolution right menu, buttons below the middle
            case MODE_RESOLUTIONS - 10000: 
                if (resolutionLevel == 3) {
                    sel = RemoteKey.kStandardDefinition;
                } else if (resolutionLevel == 1) {
                    sel = RemoteKey.kHighDefinition;
                } else if (resolutionLevel == 5) {
                    // Mirror of the split above: (100, -80) gives -0.8 and picks fluent, while
                    // (100, -50) picks standard.
                    if (dy_dx < -0.7f) {
                        sel = RemoteKey.kFluentDefinition;
                    } else {
                        sel = RemoteKey.kStandardDefinition;
                    }
                } else {
                    sel = RemoteKey.kHighDefinition;
                }
                break;
                
            // resolution right menu, middle button
            case MODE_RESOLUTIONS + 0:
                sel = RemoteKey.kHighDefinition;
                break;
            }
        }
        
        // A highlight update is posted only when the key changes, while the pointer message is
        // posted on every call.
        if (sel != selected) {
            selected = sel;
            sendMessage(obtainMessage(MSG_UPDATE_HIGHLIGHTED));
        }
        
        sendMessage(obtainMessage(MSG_UPDATE_POINTER));
    }

    /**
     * Shows the volume bar; the listener is called once the bar hides again.
     */
    public final void setHideListener(SbrcClientFactory factory) {
        // The listener is kept until MSG_AUTO_HIDE calls it and clears it; a second call before
        // then replaces the first, which is then never called.
        mHideListener = factory;
        sendMessage(obtainMessage(MSG_SET_HIDE_LISTENER));
    }
    
    /**
     * value is added to volumeLevel in bar units, so +10 moves the bar 10 of its 192 units.
     * Because the pending auto-hide is cancelled, the bar stays up until scheduleHide or
     * setHideListener posts a new one.
     */
    public final void adjustVolume(int value) {
        Message message = obtainMessage(MSG_ADJUST_VOLUME);
        message.arg1 = value;
        // cancel a pending auto-hide
        removeMessages(MSG_AUTO_HIDE);
        sendMessage(message);
    }
    
    public final void scheduleHide() {
        // Does not cancel an earlier pending auto-hide, so the first to fire hides the bar and
        // calls the listener; later ones only hide again.
        sendMessageDelayed(obtainMessage(MSG_AUTO_HIDE), 500);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case MSG_SHOW:
        {
            ObjectAnimator anim = null;
            View menu = null;
            // Any mode other than MODE_LEFT, including 0, takes the right-menu path.
            boolean isLeft = (mode == SideMenuHandler.MODE_LEFT);
            
            pointer.setAnchorLeft(isLeft);
            pointer.moveToTouch(0, 0);
            pointer.setVisibility(View.VISIBLE);
            
            if (!isLeft) {
                String tag = (String) rightMenu.getTag();
                
                // Going back to the normal menu discards the resolution menu and clears selector,
                // so the preselection step below is skipped for the normal menu.
                if ((mode == SideMenuHandler.MODE_RIGHT) && (!"bravoro_sbrc_menu_normal_right_menu".equals(tag))) {
                    container.removeView(rightMenu);
                    rightMenu = createNormalRightMenu();
                    selector = null;
                } else if ((mode == SideMenuHandler.MODE_RESOLUTIONS) && (!"bravoro_sbrc_menu_resolution_right_menu".equals(tag))) {
                    // Builds the resolution menu from scratch; its labels use the unfocused blank
                    // background and default text colour, under the black-text focused copies.
                    container.removeView(rightMenu);
                    
                    FrameLayout menu2 = new FrameLayout(context);
                    String packName = context.getPackageName();
                    Resources rs = context.getResources();
                    
                    menu2.setAlpha(0);
                    
                    // background
                    View background = new View(context);
                    background.setBackgroundResource(
                            rs.getIdentifier("bravoro_sbrc_menu_right_menu_background_image",
                                    "drawable", packName));
                    menu2.addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    
                    // arc
                    View arc = new View(context);
                    arc.setBackgroundResource(
                            rs.getIdentifier("bravoro_sbrc_menu_right_menu_arc", "drawable", packName));
                    // Mirror of the left arc, measured from the right edge.
                    LayoutParams lp = new LayoutParams(28 * scale, 360 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 73 * scale;
                    menu2.addView(arc, lp);
                    
                    //blue_Definition button
                    int blankId = rs.getIdentifier("bravoro_sbrc_menu_blank_button_unfocused",
                            "drawable", packName);
                    blueDefinitionLabel = new TextView(context);
                    blueDefinitionLabel.setBackgroundResource(blankId);
                    int textId = rs.getIdentifier("blue_definition", "string", packName);
                    blueDefinitionLabel.setText(textId);
                    blueDefinitionLabel.setTextSize(10 * fontScale);
                    blueDefinitionLabel.setGravity(Gravity.CENTER);
                    lp = new LayoutParams(34 * scale, 34 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 60 * scale;
                    lp.bottomMargin = 150 * scale;
                    menu2.addView(blueDefinitionLabel, lp);
                    
                    //super_ Definition button
                    superDefinitionLabel = new TextView(context);
                    superDefinitionLabel.setBackgroundResource(blankId);
                    textId = rs.getIdentifier("super_definition", "string", packName);
                    superDefinitionLabel.setText(textId);
                    superDefinitionLabel.setTextSize(10 * fontScale);
                    superDefinitionLabel.setGravity(Gravity.CENTER);
                    lp = new LayoutParams(34 * scale, 34 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 80 * scale;
                    lp.bottomMargin = 75 * scale;
                    menu2.addView(superDefinitionLabel, lp);
                    
                    //high_ Definition button
                    highDefinitionLabel = new TextView(context);
                    highDefinitionLabel.setBackgroundResource(blankId);
                    textId = rs.getIdentifier("high_definition", "string", packName);
                    highDefinitionLabel.setText(textId);
                    highDefinitionLabel.setTextSize(10 * fontScale);
                    highDefinitionLabel.setGravity(Gravity.CENTER);
                    lp = new LayoutParams(34 * scale, 34 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 85 * scale;
                    menu2.addView(highDefinitionLabel, lp);
                    
                    //standard_ Definition button
                    standardDefinitionLabel = new TextView(context);
                    standardDefinitionLabel.setBackgroundResource(blankId);
                    textId = rs.getIdentifier("standard_definition", "string", packName);
                    standardDefinitionLabel.setText(textId);
                    standardDefinitionLabel.setTextSize(10 * fontScale);
                    standardDefinitionLabel.setGravity(Gravity.CENTER);
                    lp = new LayoutParams(34 * scale, 34 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 80 * scale;
                    lp.topMargin = 75 * scale;
                    menu2.addView(standardDefinitionLabel, lp);
                    
                    //fluent_ Definition button
                    fluentDefinitionLabel = new TextView(context);
                    fluentDefinitionLabel.setBackgroundResource(blankId);
                    textId = rs.getIdentifier("fluent_definition", "string", packName);
                    fluentDefinitionLabel.setText(textId);
                    fluentDefinitionLabel.setTextSize(10 * fontScale);
                    fluentDefinitionLabel.setGravity(Gravity.CENTER);
                    lp = new LayoutParams(34 * scale, 34 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 60 * scale;
                    lp.topMargin = 150 * scale;
                    menu2.addView(fluentDefinitionLabel, lp);
                    
                    //selected
                    View select = new View(context);
                    select.setBackgroundResource(rs.getIdentifier("bravoro_sbrc_menu_selected",
                            "drawable", packName));
                    // The marker starts 10 units above the high definition label, where the
                    // kHighDefinition preselection also puts it.
                    lp = new LayoutParams(12 * scale, 9 * scale);
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    lp.rightMargin = 85 * scale;
                    lp.bottomMargin = 10 * scale;
                    menu2.addView(select, lp);
                    selector = select;
                    
                    lp = new LayoutParams(269 * scale, LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.RIGHT | Gravity.FILL_VERTICAL;
                    // Index 0 keeps the new menu beneath the pointer and the overlays added in the
                    // constructor.
                    container.addView(menu2, 0 ,lp);
                    menu2.setTag("bravoro_sbrc_menu_resolution_right_menu");
                    
                    rightMenu = menu2;
                                
                }
                
                // Only the resolution menu has these labels. A level other than 1, 3 or 5 leaves
                // the label visibility as the previous show set it.
                if (mode != SideMenuHandler.MODE_RESOLUTIONS) {
                    // The normal right menu shows no resolution labels.
                } else if (resolutionLevel == 1) {
                    // Level 1 leaves only the high definition label, which this code never hides.
                    superDefinitionLabel.setVisibility(View.GONE);
                    standardDefinitionLabel.setVisibility(View.GONE);
                    fluentDefinitionLabel.setVisibility(View.GONE);
                    blueDefinitionLabel.setVisibility(View.GONE);
                } else if (resolutionLevel == 3) {
                    superDefinitionLabel.setVisibility(View.VISIBLE);
                    standardDefinitionLabel.setVisibility(View.VISIBLE);
                    fluentDefinitionLabel.setVisibility(View.GONE);
                    blueDefinitionLabel.setVisibility(View.GONE);
                } else if (resolutionLevel == 5) {
                    superDefinitionLabel.setVisibility(View.VISIBLE);
                    standardDefinitionLabel.setVisibility(View.VISIBLE);
                    fluentDefinitionLabel.setVisibility(View.VISIBLE);
                    blueDefinitionLabel.setVisibility(View.VISIBLE);
                }
                
                menu = rightMenu; 
                
            } else {
                menu = leftMenu;
            }
            
            // Fades the chosen menu from an explicit 0 to 1 over 50 ms.
            anim = ObjectAnimator.ofFloat(menu, View.ALPHA, 0, 1);
            anim.setDuration(50);
            anim.start();
            
            //preselected
            if (null != preselected && null != selector) {
                LayoutParams lp = (LayoutParams) selector.getLayoutParams();
                // Each case puts the marker 10 units above its label and zeroes the opposite
                // margin. The zeroing matters because lp is the selector's existing params and
                // would otherwise keep an earlier margin. For example, blue's bottomMargin of 150
                // becomes 160, and standard's topMargin of 75 becomes 65.
                switch (preselected) {

                case kBlueDefinition:
                    lp.rightMargin = 60 * scale;
                    lp.bottomMargin = 160 * scale;
                    lp.topMargin = 0;
                    break;

                case kSuperDefinition:
                    lp.rightMargin = 80 * scale;
                    lp.bottomMargin = 85 * scale;
                    lp.topMargin = 0;
                    break;

                case kStandardDefinition:
                    lp.rightMargin = 80 * scale;
                    lp.topMargin = 65 * scale;
                    lp.bottomMargin = 0;
                    break;

                case kHighDefinition:
                    lp.rightMargin = 85 * scale;
                    lp.bottomMargin = 10 * scale;
                    lp.topMargin = 0;
                    break;

                case kFluentDefinition:
                    lp.rightMargin = 60 * scale;
                    lp.topMargin = 140 * scale;
                    lp.bottomMargin = 0;
                    break;

                // kNone and the non-resolution keys leave the marker where it was.
                default:
                    break;
                }

                selector.setLayoutParams(lp);
                // Moves the marker to the top of its menu's children so it draws over the labels.
                selector.bringToFront();
            }
            
            break;
        }
        case MSG_HIDE:
        {
            ObjectAnimator anim = null;
            
            // Both menus fade to 0 over 100 ms whichever one was shown; they stay in the container
            // for the next MSG_SHOW.
            anim = ObjectAnimator.ofFloat(leftMenu, View.ALPHA, 0);
            anim.setDuration(100);
            anim.start();
            
            anim = ObjectAnimator.ofFloat(rightMenu, View.ALPHA, 0);
            anim.setDuration(100);
            anim.start();
            
            pointer.setVisibility(View.GONE);
            
            // fadeOut skips views that are not VISIBLE, so only the highlighted overlay animates.
            fadeOut(backFocused);
            fadeOut(homeFocused);
            fadeOut(menuFocused);
            fadeOut(volumeFocused);
            fadeOut(superDefinitionButton);
            fadeOut(highDefinitionButton);
            fadeOut(standardDefinitionButton);
            fadeOut(blueDefinitionButton);
            fadeOut(fluentDefinitionButton);
            
            break;
        }
        case MSG_UPDATE_POINTER:
            pointer.moveToTouch(pointerX, pointerY);
            break;
            
        case MSG_UPDATE_HIGHLIGHTED:
        {
            // Each overlay is visible only when it matches sel, so at most one shows. The pointer
            // hides while a key is highlighted and comes back once the offset returns to kNone.
            RemoteKey sel = selected;
            
            backFocused.setVisibility(sel == RemoteKey.kBack ? View.VISIBLE : View.GONE);
            homeFocused.setVisibility(sel == RemoteKey.kHome ? View.VISIBLE : View.GONE);
            volumeFocused.setVisibility(sel == RemoteKey.kVolume ? View.VISIBLE : View.GONE);
            menuFocused.setVisibility(sel == RemoteKey.kMenu ? View.VISIBLE : View.GONE);
            highDefinitionButton.setVisibility(sel == RemoteKey.kHighDefinition ? View.VISIBLE : View.GONE);
            standardDefinitionButton.setVisibility(sel == RemoteKey.kStandardDefinition ? View.VISIBLE : View.GONE);
            superDefinitionButton.setVisibility(sel == RemoteKey.kSuperDefinition ? View.VISIBLE : View.GONE);
            blueDefinitionButton.setVisibility(sel == RemoteKey.kBlueDefinition ? View.VISIBLE : View.GONE);
            fluentDefinitionButton.setVisibility(sel == RemoteKey.kFluentDefinition ? View.VISIBLE : View.GONE);
            
            if (selected != RemoteKey.kNone) {
                pointer.setVisibility(View.INVISIBLE);
            } else {
                pointer.setVisibility(View.VISIBLE);
            }
            
            break;
        }
        case MSG_SET_HIDE_LISTENER:
        {
            removeMessages(MSG_AUTO_HIDE);
            
            // A step of 0 resyncs the bar to the device volume without changing it, and on the
            // first call it initialises volumeLevel.
            changeVolume(0);
            
            soundLayout.setVisibility(View.VISIBLE);
            soundShadow.setVisibility(View.VISIBLE);
            
            sendMessageDelayed(obtainMessage(MSG_AUTO_HIDE), 2 * 1000);
            break;
        }
        
        case MSG_ADJUST_VOLUME:
        {
            changeVolume(msg.arg1);
            break;
        }
        
        case MSG_AUTO_HIDE: 
        {
            soundLayout.setVisibility(View.GONE);
            soundShadow.setVisibility(View.GONE);
            
            // The listener runs at most once per setHideListener and is then cleared, so later
            // auto-hides only hide the bar.
            if (null != mHideListener) {
                mHideListener.registerFactory();
                mHideListener = null;
            }
            break;
        }
        
        default:
            break;
        }
    }

    /**
     * Message codes are used only within this handler, by sendMessage and removeMessages; they
     * only need to differ from each other.
     */
    private static final int MSG_ADJUST_VOLUME = 10;
    private static final int MSG_AUTO_HIDE = 11;
    private static final int MSG_HIDE = 4;
    private static final int MSG_SET_HIDE_LISTENER = 9;
    private static final int MSG_SHOW = 2;
    private static final int MSG_UPDATE_HIGHLIGHTED = 6;
    private static final int MSG_UPDATE_POINTER = 5;
    
    /**
     * Animates a visible view to transparent and 1.5 times larger over 350 ms. The end callback
     * restores alpha and scale before setting GONE, so the next VISIBLE shows it at full size and
     * opacity.
     */
    private void fadeOut(final View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.animate()
                .alpha(0)
                .scaleX(1.5f).scaleY(1.5f)
                .setDuration(350)
                .setListener(new Animator.AnimatorListener() {
                    
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                    
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        v.setAlpha(1);
                        v.setScaleX(1);
                        v.setScaleY(1);
                        v.setVisibility(View.GONE);
                    }
                    
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                })
                .start();
        }
    }
    
    /**
     * Builds the right menu with only the menu button, adds it at index 0 so overlays draw above
     * it, and tags it so MSG_SHOW can tell it from the resolution menu. The caller stores the
     * result in rightMenu, as the constructor and MSG_SHOW both do.
     */
    private View createNormalRightMenu() {
        FrameLayout menu = new FrameLayout(context);
        String packName = context.getPackageName();
        Resources rs = context.getResources();
        
        menu.setAlpha(0);
        
        // background
        View background = new View(context);
        background.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_right_menu_background_image",
                        "drawable", packName));
        menu.addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        // arc
        View arc = new View(context);
        arc.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_right_menu_arc", "drawable", packName));
        LayoutParams lp = new LayoutParams(28 * scale, 360 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 73 * scale;
        menu.addView(arc, lp);
        
        // menu
        View menuButton = new View(context);
        menuButton.setBackgroundResource(
                rs.getIdentifier("bravoro_sbrc_menu_menu_button_unfocused", "drawable", packName));
        lp = new LayoutParams(34 * scale, 34 * scale);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp.rightMargin = 85 * scale;
        menu.addView(menuButton, lp);
        
        // add menu to container
        lp = new LayoutParams(269 * scale, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.FILL_VERTICAL;
        container.addView(menu, 0, lp);
        menu.setTag("bravoro_sbrc_menu_normal_right_menu");
        
        return menu;
    }

    /**
     * Small values keep mode ± 10000 in updatePointer from colliding between modes.
     */
    static final int MODE_LEFT = 1;
    static final int MODE_RIGHT = 2;
    static final int MODE_RESOLUTIONS = 3;

    /**
     * Reads the music stream's range and level and moves volumeLevel within 0..192 bar units. It
     * then redraws the bar and knob and writes the rounded level back to the stream.
     */
    private void changeVolume(int value) { 
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
        
        if (currentVolume < 0) {
            currentVolume = 0;
        } else if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        }
        
        // the bar is 192 units long; resync with the device volume if it drifted
        if (volumeLevel < 0) {
            // On the first call the level comes from the device and value is ignored: with max 15
            // and volume 7 it is 192 · 7 / 15 = 89.
            volumeLevel = 192 * currentVolume / maxVolume;
        } else {
            int v = 192 * currentVolume / maxVolume;
            // 288 / maxVolume is 1.5 device steps in bar units, 19 for a max of 15. Bar 99 against
            // device 8 (v = 102) differs by 3 and is kept; device 10 (v = 128) differs by 29 and
            // resyncs.
            if (Math.abs(v - volumeLevel) >= 288 / maxVolume) {
                volumeLevel = v;
            }
            // The step applies after any resync, then the result is clamped: 185 + 10 stops at
            // 192, and 5 - 10 stops at 0.
            volumeLevel += value;
            volumeLevel = Math.min(volumeLevel, 192);
            volumeLevel = Math.max(volumeLevel, 0);  
        }
        // resize the bar and move the knob
        LayoutParams soundBarParams = new LayoutParams(volumeLevel * scale, 3 * scale);
        soundBarParams.topMargin = (int) (10.5 * scale);
        soundBarParams.leftMargin = 12 * scale;
        // Removing and re-adding applies the new params. The bar is re-added before the knob, so
        // the knob draws on top.
        soundLayout.removeView(soundBar);
        soundLayout.addView(soundBar, soundBarParams);
        
        soundLayout.removeView(soundPoint);
        LayoutParams spParam = new LayoutParams(11 * scale, 12 * scale);
        spParam.topMargin = (int) (6.5 * scale);
        spParam.leftMargin = (8 + volumeLevel) * scale;
        soundLayout.addView(soundPoint, spParam);
        
        // This converts bar units back to the nearest device step, so a sync with no change keeps
        // the device volume: with maxVolume 15, volume 7 is level 89, and 89 · 15 / 192 = 6.95
        // rounds back to 7. The flags of 0 set the stream without showing any system volume UI or
        // playing a sound.
        currentVolume = (volumeLevel * maxVolume + 96) / 192;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        
    }
}
