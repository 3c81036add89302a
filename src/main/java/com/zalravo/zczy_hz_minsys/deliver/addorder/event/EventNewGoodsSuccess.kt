/*
 * An empty class with no fields or members, so an instance carries nothing except its type.
 */
package com.zalravo.zczy_hz_minsys.deliver.addorder.event

class EventNewGoodsSuccess
