/*
 * Holds a type and vehicle id, both defaulting to empty strings.
 */
package com.zalravo.zczy_hz_minsys.user.certification.req

class ExpireDate {
    var type = ""
    var vehicleId = ""
}
