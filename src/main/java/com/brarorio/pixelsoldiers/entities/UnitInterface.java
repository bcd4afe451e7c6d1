/*
 * Members that every concrete unit type exposes: reset and its main-type code.
 */
package com.brarorio.pixelsoldiers.entities;

public interface UnitInterface {

  void reset();
  int getMainType();

}
