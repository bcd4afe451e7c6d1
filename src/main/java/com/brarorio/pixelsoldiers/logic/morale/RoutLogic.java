package com.brarorio.pixelsoldiers.logic.morale;

/**
 * Declares no fields or methods, so it holds no state or behaviour.
 */
public class RoutLogic {}
