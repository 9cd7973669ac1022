/*
 * Holds one type string in a package-private field, with no methods.
 */
package com.syratia.zone.bean;

public class AliveBean {
    String type;
}
