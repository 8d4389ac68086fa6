package com.weltario.sxchatapp.event

/**
 *Describe: 连接失败
 */
class MessageConnectFail {

}
