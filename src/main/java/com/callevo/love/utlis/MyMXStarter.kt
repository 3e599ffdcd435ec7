/*
 * Declares MyMXStarter, an empty class with no members.
 */
package com.callevo.love.utlis

class MyMXStarter {
}
