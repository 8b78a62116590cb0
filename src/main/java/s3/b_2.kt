package s3

class b_2 : c_2 {
    /**
     * Ignores both arguments, always returns null and never throws.
     */
    override fun a(request: e0_2, options: b0_2): z_2? {
        return null
    }

}
