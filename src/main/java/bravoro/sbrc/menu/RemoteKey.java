/*
 * Enumerates the keys, from kNone to five definition choices.
 */
package bravoro.sbrc.menu;

public enum RemoteKey {
	kNone,
	kBack,
	kHome,
	kMenu,
	kVolume,
	kSuperDefinition,
	kHighDefinition,
	kStandardDefinition,
	kFluentDefinition,
	kBlueDefinition;
}
