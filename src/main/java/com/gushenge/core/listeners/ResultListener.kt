/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.gushenge.core.listeners

interface ResultListener
