/*
 * Mutable integer grid point with public coordinates, plus a static grid-distance helper.
 */
package com.brarorio.pixelsoldiers.datatypes;

public class PointJP {

	public int x;
	public int y;

	public PointJP(int x, int y){
		this.x = x;
		this.y = y;
	}
	public PointJP(){
		this.x = 0;
		this.y = 0;
	}
	
	public void setLocation(int x, int y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Manhattan distance: (1,2) to (4,0) gives 3 + 2 = 5.
	 */
	public static int distance(int x1, int y1, int x2, int y2){
		int dist = Math.abs(x2 - x1) + Math.abs(y2 - y1);
		return dist;
	}


	@Override
	public String toString() {
		String str = "x=" + x + ", y=" + y ;
		return str;
	}
	
	

}
