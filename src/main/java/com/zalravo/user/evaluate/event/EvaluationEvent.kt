/*
 * Event object carrying one mutable flag, isEvaluation, fixed at construction.
 */
package com.zalravo.user.evaluate.event

class EvaluationEvent(var isEvaluation: Boolean)
