// Stand-in for the Honor Push SDK (com.hihonor.push.sdk): a pushed data message (none arrive here).
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
}
