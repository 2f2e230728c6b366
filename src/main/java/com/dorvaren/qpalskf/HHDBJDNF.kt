/*
 * Fields start null except feedbackType, which defaults to 1.
 */
package com.dorvaren.qpalskf

/** Feedback request body. */
class HHDBJDNF {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
