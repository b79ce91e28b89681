package bravoro.sbrc.menu;

import bravoro.sbrc.EdgeCallback;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.miniservices.SbrcClient;
import bravoro.sbrc.miniservices.SbrcClientFactory;

public final class EdgeSwipeCallback extends EdgeCallback {
	
	public EdgeSwipeCallback(SbrcClient client) {
		menuHost = client;
	}
	
	private boolean swipeActive = false;
	private SbrcClient menuHost;
	
	@Override
	public final boolean onEdgeSwipe(Edge edge, PanEvent swipe) {
		// Show the menu when a side swipe begins, move its pointer while the swipe pans,
		// and apply the selection when the swipe ends.
		SbrcClientFactory factory = menuHost.getFactory();
		SideMenuHandler keyController = factory.getKeyController();
		switch (edge) {
		case kLeft:
		case kRight:
			// Only left and right edge swipes are handled.
			switch (swipe.state) {
			case kBegin:
				// A second begin during an active swipe is refused, so only one menu is open at a
				// time.
				if (swipeActive) {
					return false;
				}
				
				if (edge == Edge.kLeft) {
					keyController.showMenu(SideMenuHandler.MODE_LEFT, null, 0);
				} else {
					// Put up a right menu if available.
					RightMenu menu = factory.getRightMenu();
					// Id 0 means no right menu: the swipe is not consumed and swipeActive stays
					// false, so later moves also return false.
					switch (menu.id) {
					case RightMenu.kDisabledId:
						return false;
					case RightMenu.kResolutionsId:
						keyController.showMenu(SideMenuHandler.MODE_RESOLUTIONS, menu.selectedResolution,
								menu.resolutionTypes);
						break;
					default:
						keyController.showMenu(SideMenuHandler.MODE_RIGHT, null, 0);
						break;
					}
				}

				// Events are consumed and the swipe marked active only after a menu was shown.
				SbrcClientFactory.consumeEvents();
				swipeActive = true;
				break;
			case kMove:
				if (swipeActive) {	
					// Update the menu.
					keyController.updatePointer(swipe.relX, swipe.relY);
				} else {
					return false;
				}
				break;
			// End, cancel and unknown all close the swipe and forward whatever the menu has
			// selected.
			case kEnd:
			case kCanceled:
			case kUnknown:
				if (swipeActive) {
					swipeActive = false;
					RemoteKey key = keyController.consumeSelection();
					menuHost.handleButton(key);
				}
				break;
			default:
				break;
			}
			// Left and right edge events count as handled unless refused above.
			return true;
		default:
			break;
		}
		return false;
	}
}
