/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.CoordType, which no registry here serves.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
