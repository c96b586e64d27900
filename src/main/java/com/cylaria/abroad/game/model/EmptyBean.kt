/*
 * A ServerMessage subclass that adds no members of its own.
 */
package com.cylaria.abroad.game.model

import com.cylaria.abroad.dongbysdk.socket.ServerMessage

class EmptyBean : ServerMessage()
