package com.weltario.sxchatapp.joln.publishvideo

/**
 * Dialog flags are independent booleans; categorys starts as VideoCategory.defaultCategories.
 */
data class PublishUiState(
    val formData: PublishFormData = PublishFormData(),
    val showCategoryDialog: Boolean = false,
    val showPriceDialog: Boolean = false,
    val showDurationDialog: Boolean = false,
    val isPublishing: Boolean = false,
    val publishSuccess: Boolean = false,
    val categorys: List<VideoCategory> = VideoCategory.defaultCategories
)
