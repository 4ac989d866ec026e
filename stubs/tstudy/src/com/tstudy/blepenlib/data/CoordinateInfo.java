// Stand-in for the TSD pen SDK's dot (com.tstudy.blepenlib.data.CoordinateInfo). Coordinates are raw
// dot units (about 26.7 per mm); state 0 is pen-down, 1 a move, 2 pen-up. Plain fields, so Gson
// round-trips it.
package com.tstudy.blepenlib.data;

public class CoordinateInfo {
    public String pageAddress;
    public int coordX;
    public int coordY;
    public int coordForce;
    public int state;
}
