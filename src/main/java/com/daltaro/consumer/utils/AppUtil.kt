/*
 * Returns a random Int within an inclusive range, 10 to 15 by default.
 */
package com.daltaro.consumer.utils

class AppUtil {

    companion object {
        fun getRandomNo(startingNo: Int = 10, endingNo: Int = 15): Int {
            return (startingNo..endingNo).random()
        }
    }
}
