/*
 * Declares an empty class that has no members and no behavior.
 */
package com.calrara.helpers

class SuccessErrorDialogs {

}
