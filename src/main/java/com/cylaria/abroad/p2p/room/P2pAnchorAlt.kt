/*
 * P2pAnchor subclass that adds nothing and passes no LiveRoomInfo.
 */
package com.cylaria.abroad.p2p.room

class P2pAnchorAlt : P2pAnchor()
