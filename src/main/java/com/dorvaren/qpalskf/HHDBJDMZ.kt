/*
 * Holds version details as nullable strings; mustUpdate is text, not a Boolean.
 */
package com.dorvaren.qpalskf

class HHDBJDMZ {
    var versionId: String? = null
    var downloadUrl: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
}
