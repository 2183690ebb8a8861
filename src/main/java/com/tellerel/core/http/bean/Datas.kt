/*
 * Declares a class with no fields, constructor parameters or behaviour.
 */
package com.tellerel.core.http.bean

class Datas
