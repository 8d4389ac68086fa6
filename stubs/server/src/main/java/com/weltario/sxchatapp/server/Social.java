// Stand-in for the app's backend.
package com.weltario.sxchatapp.server;

final class Social {
    final Server s;
    final java.util.Set<String> reportedUrls = new java.util.HashSet<>();
    Object relationJson(Accounts.User a, Accounts.User b) { return null; }
    Social(Server s) { this.s = s; }
}
