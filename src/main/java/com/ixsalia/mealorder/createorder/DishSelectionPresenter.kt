package com.ixsalia.mealorder.createorder

/**
 * Declares no members.
 */
interface DishSelectionPresenter
