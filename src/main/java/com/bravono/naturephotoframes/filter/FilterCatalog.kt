/*
 * Describes the image filters on offer and turns a choice into a GPUImage filter object.
 * getFilterList builds menu items from FilterType, and createFilter makes a new filter for a
 * chosen type. FilterProcessor wraps that filter and sets its single strength value from a
 * percentage.
 */
package com.bravono.naturephotoframes.filter

import android.content.Context

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter

/**
 * The filters the filter screen offers. Java reaches the factory as FilterCatalog.factory.
 */
class FilterCatalog {

    /**
     * Declaration order sets the menu order, since getFilterList walks values(). The label is the
     * name each item carries.
     */
    enum class FilterType(val label: String) {
        CONTRAST("Contrast"),
        BRIGHTNESS("Brightness"),
        SATURATION("Saturation"),
        GRAYSCALE("Grayscale"),
        SEPIA("Sepia"),
        RGB("RGB")
    }

    class FilterItem(private val name: String, private val type: FilterType) {
        fun getName(): String = name
        fun getFilterType(): FilterType = type
    }

    /**
     * Maps a 0-100 percent linearly onto the filter's own range; 50 leaves contrast, brightness
     * and saturation unchanged. RGB is adjustable but its callers leave it at its defaults.
     */
    class FilterProcessor(private val filter: GPUImageFilter) {

        /**
         * Only grayscale reports false. adjust has branches for contrast, brightness, saturation
         * and sepia only, and leaves any other filter as it is.
         */
        fun canAdjust(): Boolean = filter !is GPUImageGrayscaleFilter

        fun adjust(percent: Int, tag: String) {
            when (filter) {
                is GPUImageContrastFilter -> filter.setContrast(range(percent, 0f, 2f))
                is GPUImageBrightnessFilter -> filter.setBrightness(range(percent, -1f, 1f))
                is GPUImageSaturationFilter -> filter.setSaturation(range(percent, 0f, 2f))
                is GPUImageSepiaToneFilter -> filter.setIntensity(range(percent, 0f, 1f))
            }
        }

        /**
         * Linear interpolation with no clamping: brightness at 75 gives -1 + 2 x 75 / 100 = 0.5,
         * sepia at 30 gives 0.3, and brightness at 120 gives 1.4.
         */
        private fun range(percent: Int, start: Float, end: Float): Float =
            start + (end - start) * percent / 100f
    }

    companion object factory {

        /**
         * Every call makes a new filter holding the library's default values, so two calls never
         * share filter state.
         */
        fun createFilter(context: Context, type: FilterType): GPUImageFilter = when (type) {
            FilterType.CONTRAST -> GPUImageContrastFilter()
            FilterType.BRIGHTNESS -> GPUImageBrightnessFilter()
            FilterType.SATURATION -> GPUImageSaturationFilter()
            FilterType.GRAYSCALE -> GPUImageGrayscaleFilter()
            FilterType.SEPIA -> GPUImageSepiaToneFilter()
            FilterType.RGB -> GPUImageRGBFilter()
        }

        /**
         * Builds a fresh list on each call, with one item per FilterType in declaration order,
         * each named by its label.
         */
        fun getFilterList(): ArrayList<FilterItem> {
            val list = ArrayList<FilterItem>()
            for (type in FilterType.values()) {
                list.add(FilterItem(type.label, type))
            }
            return list
        }
    }
}
