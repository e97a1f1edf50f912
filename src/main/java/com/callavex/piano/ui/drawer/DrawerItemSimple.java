/*
 * Concrete drawer entry using the base class's default row and behavior, built by
 * DrawerItemClickable.create.
 */
package com.callavex.piano.ui.drawer;

final class DrawerItemSimple extends DrawerItemClickable {
    DrawerItemSimple(String title) {
        super(title);
    }
}
