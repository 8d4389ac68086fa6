// Stand-in for the app's backend.
package com.weltario.sxchatapp.server;

final class Shop {
    final Server s;
    Shop(Server s) { this.s = s; }
}
