/*
 * Turns rectangular deployment areas from map data into one tile per integer grid point, each
 * tagged with a country. It also answers whether a country has any tiles and how many countries
 * do. Points already in the list are skipped, so the first rectangle to cover a point keeps its
 * country.
 */
package com.brarorio.pixelsoldiers.entities;

import com.brarorio.game.GameJP;

import java.util.List;

public class DeploymentZoneTile {

    float x,y;
    int country;

    // List creation
    public static int getNumCountriesThatCanDeploy(List<DeploymentZoneTile> list) {
        int numCountries = 0;
        // Only country indices from 0 up to the country count are checked. Tiles with any other
        // country value are not counted.
        for (int i=0; i< GameJP.COUNTRY.getNumCountries(); i++) {
            boolean countriesDeploy = isAnyDeploymentObjectsForCountry(list, i);
            if (countriesDeploy) {
                numCountries++;
            }
        }
        return numCountries;
    }

    public static boolean isAnyDeploymentObjectsForCountry(List<DeploymentZoneTile> list, int country) {
        for (int i=0; i< list.size(); i++) {
            if (list.get(i).getCountry() == country) {
                return true;
            }
        }
        return false;
    }

    public static void convertDeploymentMapObjectAndAddToList(float rectX, float rectY, float rectW, float rectH, int country, List<DeploymentZoneTile> list) {
        // While loops for checking entire area
        int xPoint = (int) rectX;
        // Points start at the truncated corner and continue while below the far edge. With rectX
        // 2.5 and rectW 2, x runs 2, 3, 4, because 4 < 4.5.
        while (xPoint < rectX + rectW) {
            int yPoint = (int) rectY;
            while (yPoint < rectY + rectH) {
                // Overlapping rectangles do not create duplicates or change an existing tile's
                // country. Each point scans the whole list.
                if (DeploymentZoneTile.doesDeploymentTileExistHere(list, xPoint, yPoint) == false) {
                    list.add(new DeploymentZoneTile(xPoint, yPoint, country));
                }
                yPoint++;
            }
            xPoint++;
        }
    }

    // Actual class

    public DeploymentZoneTile(float x, float y, int country) {
        this.x = x;
        this.y = y;
        this.country = country;
    }

    public static boolean doesDeploymentTileExistHere(List<DeploymentZoneTile> list, float xPoint, float yPoint) {
        for (int i=0; i< list.size(); i++) {
            DeploymentZoneTile deploymentZoneTile = list.get(i);
            // Exact float comparison is reliable here because tiles are created at integer
            // coordinates.
            if (deploymentZoneTile.getX() == xPoint &&
                    deploymentZoneTile.getY() == yPoint) {
                return true;
            }
        }
        return false;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getCountry() {
        return country;
    }
}
