package com.tellerel.core.holder

// One game account: its login and password.
data class AccountHolder(val account: String, val password: String)
