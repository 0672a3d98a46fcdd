package com.applovin.mediation;

// Stand-in for AppLovin SDK internals named by library branches of merged classes (called members only).
public class MaxAdFormat {
}
