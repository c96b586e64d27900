package com.cylaria.abroad.game.model

/**
 * Holds no fields, so parsing into it keeps nothing from the payload.
 */
class EmptyBean
