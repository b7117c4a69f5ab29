/*
 * Holds an area's fixed numeric ID and a name that callers can change.
 */
package com.ixsalia.entity

data class AreaEntity(val areaID:Long,var areaName:String)
