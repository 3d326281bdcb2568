/*
 * Holds three fixed int tables and a set of named int positions as public static fields. The
 * abstract class has no methods, so callers read the fields directly. None of the fields is final,
 * so any assignment changes the value for every reader.
 */
package com.lorsalix.mobilenumberlocator;

/* Styleable attribute arrays and indices into them. */
public abstract class AttrRes {
  /**
   * Forty-five entries, each one greater than the one before, so valid indices run 0 to 44.
   */
  public static int[] styleableAttrIds = {2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683,
          2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692,
          2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701,
          2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710,
          2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
          2130968720, 2130968721, 2130968722};
  /**
   * Twelve entries rising by one, so valid indices run 0 to 11.
   */
  public static int[] dimenAttrIds = {2130969168, 2130969169, 2130969170, 2130969171, 2130969172, 2130969173,
          2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179};
  /**
   * Nine ascending entries with uneven gaps, so valid indices run 0 to 8.
   */
  public static int[] themeAttrIds = {2130968620, 2130968810, 2130968892, 2130969000, 2130969015, 2130969016,
          2130969046, 2130969134, 2130969135};
  /**
   * styleIndexA to styleIndexT run 25 through 44, one apart. These are the last twenty positions
   * of a 45-entry table such as styleableAttrIds.
   */
  public static int styleIndexA = 25;
  public static int styleIndexB = 26;
  public static int styleIndexC = 27;
  public static int styleIndexD = 28;
  public static int styleIndexE = 29;
  public static int styleIndexF = 30;
  public static int styleIndexG = 31;
  public static int styleIndexH = 32;
  public static int styleIndexI = 33;
  public static int styleIndexJ = 34;
  public static int styleIndexK = 35;
  public static int styleIndexL = 36;
  public static int styleIndexM = 37;
  public static int styleIndexN = 38;
  public static int styleIndexO = 39;
  public static int styleIndexP = 40;
  public static int styleIndexQ = 41;
  public static int styleIndexR = 42;
  public static int styleIndexS = 43;
  public static int styleIndexT = 44;
  /**
   * styleIndexLowerA0 to styleIndexLowerG0 run 5 through 11.
   */
  public static int styleIndexLowerA0 = 5;
  public static int styleIndexLowerB0 = 6;
  public static int styleIndexLowerC0 = 7;
  public static int styleIndexLowerD0 = 8;
  public static int styleIndexLowerE0 = 9;
  public static int styleIndexLowerF0 = 10;
  public static int styleIndexLowerG0 = 11;
  /**
   * These two repeat the values 6 and 7 that other fields already hold; equal values are still
   * separate fields, and assigning one leaves the others unchanged.
   */
  public static int styleIndexLowerH = 6;
  public static int styleIndexLowerI = 7;
  /**
   * With no initializer this is 0, so styleIndexLowerI0 to styleIndexLowerQ0 form the run 0 to 8.
   */
  public static int styleIndexLowerI0;
  public static int styleIndexLowerJ0 = 1;
  public static int styleIndexLowerK0 = 2;
  public static int styleIndexLowerL0 = 3;
  public static int styleIndexLowerM0 = 4;
  public static int styleIndexLowerN0 = 5;
  public static int styleIndexLowerO0 = 6;
  public static int styleIndexLowerP0 = 7;
  public static int styleIndexLowerQ0 = 8;
  /**
   * styleIndexLowerJ to styleIndexLowerZ run 8 through 24, ending just before styleIndexA at 25.
   */
  public static int styleIndexLowerJ = 8;
  public static int styleIndexLowerK = 9;
  public static int styleIndexLowerL = 10;
  public static int styleIndexLowerM = 11;
  public static int styleIndexLowerN = 12;
  public static int styleIndexLowerO = 13;
  public static int styleIndexLowerP = 14;
  public static int styleIndexLowerQ = 15;
  public static int styleIndexLowerR = 16;
  public static int styleIndexLowerS = 17;
  public static int styleIndexLowerT = 18;
  public static int styleIndexLowerU = 19;
  public static int styleIndexLowerV = 20;
  public static int styleIndexLowerW = 21;
  public static int styleIndexLowerX = 22;
  public static int styleIndexLowerY = 23;
  public static int styleIndexLowerZ = 24;
  /**
   * Defaults to 0, making styleIndexLowerB to styleIndexLowerG the run 0 to 5.
   */
  public static int styleIndexLowerB;
  public static int styleIndexLowerC = 1;
  public static int styleIndexLowerD = 2;
  public static int styleIndexLowerE = 3;
  public static int styleIndexLowerF = 4;
  public static int styleIndexLowerG = 5;
  /**
   * Declared out of order: W is 1, X is 2, Y is 3 and Z is 4.
   */
  public static int styleIndexX = 2;
  public static int styleIndexW = 1;
  public static int styleIndexY = 3;
  public static int styleIndexZ = 4;
  /**
   * No initializer, so it holds 0 like the other unassigned fields.
   */
  public static int unsetStyleIndex;
}
