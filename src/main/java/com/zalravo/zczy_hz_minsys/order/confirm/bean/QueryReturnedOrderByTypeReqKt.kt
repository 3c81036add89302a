/*
 * Chooses which action buttons a returned-order list shows for a backStatus tab by building an
 * OperationConfig. The result depends, in order, on whether the page data is null, whether
 * SubUserAuthUtils reports a child account, and the backStatus string. For a child account, the
 * per-page flags ifChildBackReceipt and ifDmInitiate switch individual buttons between
 * View.VISIBLE and View.GONE, while a main account sees them visible. Every path assigns a new
 * OperationConfig, so the result is never null although the type allows it.
 */
package com.zalravo.zczy_hz_minsys.order.confirm.bean

import android.view.View
import com.zalravo.zczy_hz_minsys.libcomm.config.SubUserAuthUtils

/**
 * 按回单状态获取操作按钮的显示配置
 */
fun ReturnedOrderPageList<ReturnedOrderItemBean>?.getOperationConfig(backStatus: String): OperationConfig? {
    // Assigned exactly once in every branch below, which Kotlin's definite-assignment rule
    // enforces.
    val operationConfig: OperationConfig?
    if (this == null) {
        when (backStatus) {
            "" -> {
                operationConfig = OperationConfig()
            }

            "2" -> {
                operationConfig = OperationConfig(View.GONE, View.VISIBLE)
            }

            "3" -> {
                operationConfig = OperationConfig(View.GONE, View.VISIBLE)
            }

            "5" -> {
                // Status 5 is the only case in this table that also shows the breach-of-contract
                // button.
                operationConfig = OperationConfig(View.GONE, View.VISIBLE, showApplyBreachOfContractBtn = View.VISIBLE)
            }

            "6" -> {
                operationConfig = OperationConfig(View.GONE, View.VISIBLE)
            }

            "4" -> {
                operationConfig = OperationConfig(View.GONE, View.VISIBLE)
            }

            else -> {
                operationConfig = OperationConfig()
            }
        }
    } else {
        val canConfirmOrderGone: Int
        val canRejectGone: Int
        val canApplyGone: Int
        // Set only in the main-account branch; the child branch passes a literal true in this
        // position.
        val canLookDetailsGone: Boolean
        // The confirm value is View.VISIBLE here too, but reject and apply show only when their
        // flag equals the string "1"; any other value, including empty, hides them.
        if ((SubUserAuthUtils.isChild())) {
            canConfirmOrderGone = View.VISIBLE
            canRejectGone = if (this.ifChildBackReceipt == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
            canApplyGone = if (this.ifDmInitiate == "1") {
                View.VISIBLE
            } else {
                View.GONE
            }
            when (backStatus) {
                "" -> {
                    operationConfig = OperationConfig()
                }

                "2" -> {
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.VISIBLE,
                        View.GONE,
                        View.GONE
                    )
                }

                "3" -> {
                    // Example: ifChildBackReceipt "1" and ifDmInitiate "0" give
                    // OperationConfig(VISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE, true).
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.VISIBLE,
                        View.VISIBLE,
                        canRejectGone,
                        canApplyGone,
                        true
                    )
                }

                "5" -> {
                    // Here the breach-of-contract button follows ifDmInitiate instead of always
                    // showing as in the null-data table.
                    operationConfig = OperationConfig(
                        View.GONE,
                        View.VISIBLE,
                        showApplyBreachOfContractBtn = canApplyGone
                    )
                }

                "6" -> {
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.VISIBLE,
                        View.GONE,
                        canRejectGone,
                        canApplyGone,
                        true
                    )
                }

                "4" -> {
                    operationConfig = OperationConfig(View.GONE, View.VISIBLE)
                }

                else -> {
                    operationConfig = OperationConfig()
                }
            }
        } else {
            // A main account has every permission, so these values are constants and only
            // backStatus changes the result.
            canConfirmOrderGone = View.VISIBLE
            canRejectGone = View.VISIBLE
            canApplyGone = View.VISIBLE
            canLookDetailsGone = true
            when (backStatus) {
                "" -> {
                    operationConfig = OperationConfig()
                }

                "2" -> {
                    // Unlike the child branch, statuses 2, 3 and 6 pass View.GONE as the second
                    // argument.
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.GONE,
                        View.GONE,
                        View.GONE,
                        hoverItemBottomButton = canLookDetailsGone
                    )
                }

                "3" -> {
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.GONE,
                        View.VISIBLE,
                        canRejectGone,
                        canApplyGone,
                        canLookDetailsGone
                    )
                }

                "5" -> {
                    operationConfig = OperationConfig(
                        View.GONE,
                        View.VISIBLE,
                        showApplyBreachOfContractBtn = canApplyGone
                    )
                }

                "6" -> {
                    operationConfig = OperationConfig(
                        canConfirmOrderGone,
                        View.GONE,
                        View.GONE,
                        canRejectGone,
                        canApplyGone,
                        canLookDetailsGone
                    )
                }

                "4" -> {
                    // Status 4 yields the same configuration on all three paths.
                    operationConfig = OperationConfig(View.GONE, View.VISIBLE)
                }

                else -> {
                    // Unknown statuses fall back to the default configuration, like the empty
                    // status.
                    operationConfig = OperationConfig()
                }
            }
        }
    }
    return operationConfig
}
