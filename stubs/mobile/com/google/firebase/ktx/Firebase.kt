// Stand-in for the Firebase Kotlin entry point (com.google.firebase:firebase-common-ktx); the
// services hang off it as extensions.
package com.google.firebase.ktx

object Firebase
